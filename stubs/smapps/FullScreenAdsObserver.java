/*
 * Stand-in for the smapps ad library, which no registry serves: ads are not rebuilt.
 */
package smapps;

public interface FullScreenAdsObserver {

    /** The full-screen ad shown at start is over. */
    void startMainApp();

    /** The full-screen ad shown at exit is over. */
    void ExisMainApp();
}
