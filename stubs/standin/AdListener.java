// Stand-in helper shared by the outside ad SDK stand-ins (no SDK of its own): the events an ad reports.
package standin;

public interface AdListener {
    default void onLoaded() {}

    default void onFailed() {}

    default void onShown() {}

    default void onClicked() {}

    default void onFinished() {}

    default void onClosed() {}
}
