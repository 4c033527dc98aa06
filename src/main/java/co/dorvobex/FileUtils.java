/*
 * Reads and writes whole files as UTF-8 text. Each method wraps the file stream in a buffered
 * reader or writer and closes the inner one before the outer. On failure, each passes the caught
 * error to closeFinally, so the close runs and the original error is rethrown.
 */
package co.dorvobex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

public abstract class FileUtils {
    /**
     * Reads the whole file as UTF-8 text.
     * @return the text, or null if the file could not be opened.
     */
    public static final String readText(File file) throws IOException {
        String result = null;
        FileInputStream inputStream = null;

        // Only FileNotFoundException is swallowed, leaving inputStream null so nothing is read;
        // errors while reading still propagate.
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException ignored) {}

        if (inputStream != null) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), ConstantsKt.DEFAULT_BUFFER_SIZE);

                try {
                    // Reads to end of stream, so an empty file yields an empty string.
                    result = TextStreamsKt.readText(bufferedReader);
                } catch (Throwable e) {
                    // Closes the reader while keeping e as the primary error, then rethrows it.
                    CloseableKt.closeFinally(bufferedReader, e);
                    throw e;
                }
                CloseableKt.closeFinally(bufferedReader, null);
            } catch (Throwable e) {
                CloseableKt.closeFinally(inputStream, e);
                throw e;
            }
            CloseableKt.closeFinally(inputStream, null);
        }

        return result;
    }

    /**
     * Writes the text to the file as UTF-8, creating the file if needed.
     */
    public static final void writeText(File file, String text) throws IOException {
        if (!file.exists()) {
            file.createNewFile();
        }

        // Opens without append, so any existing content is truncated and replaced by text.
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, Charsets.UTF_8), ConstantsKt.DEFAULT_BUFFER_SIZE);

            try {
                // Buffered output reaches the file only when the writer is closed, which flushes
                // it.
                bufferedWriter.write(text);
            } catch (Throwable e) {
                CloseableKt.closeFinally(bufferedWriter, e);
                throw e;
            }
            CloseableKt.closeFinally(bufferedWriter, null);
        } catch (Throwable e) {
            CloseableKt.closeFinally(outputStream, e);
            throw e;
        }
        CloseableKt.closeFinally(outputStream, null);
    }
}
