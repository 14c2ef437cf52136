package app.video;

/**
 * The parameters of the mini-app video player; the glue only names the type.
 */
public class PlayerParams {
}
