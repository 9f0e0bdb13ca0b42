package app.ui;

/** Listener type of BaseChannelAdapter.listener; nothing is called on it. */
public interface ItemListener {
}
