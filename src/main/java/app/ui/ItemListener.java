package app.ui;

/** Listener type of BaseChannelAdapter.listener; the given code declares the field and calls nothing on it. */
public interface ItemListener {
}
