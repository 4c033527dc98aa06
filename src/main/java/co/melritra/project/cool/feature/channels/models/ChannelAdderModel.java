/*
 * Plain data holder for one channel to add; every field is public and set directly by whoever
 * creates it.
 */
package co.melritra.project.cool.feature.channels.models;

/**
 * A channel to add, as GetChannels.ChannelModel.toAdderModel() fills it.
 */
public class ChannelAdderModel {
    public boolean active;
    public String chatId;
    public String code;
    public String type;
    public String username;
    public String stopJoinCount;
}
