package app.video;

/**
 * The parameters of the mini-app video player: the video's source (a URL or a file path).
 */
public class PlayerParams {
    public String src;
}
