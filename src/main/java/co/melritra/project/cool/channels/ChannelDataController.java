/*
 * Declares an empty class that holds only an empty static nested ChannelData type.
 */
package co.melritra.project.cool.channels;

public class ChannelDataController {

    public static class ChannelData {
    }
}
