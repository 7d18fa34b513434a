package event;

/** Posted when a picture has been saved and handed to the save page; editors close on it. */
public class ShareEvent {
}
