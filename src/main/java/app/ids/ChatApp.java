package app.ids;

/** The chat apps a child's call log names as the app of a call (the names as the child's app sends them). */
public enum ChatApp {
    whatsapp, messenegr, viber, snapchat, ok
}
