/*
 * Static logging hook taking a tag and a message; its body is empty.
 */
package co.melritra.project.cool;

public class LogManager {
    public static void log(String tag, String msg) {
    }
}
