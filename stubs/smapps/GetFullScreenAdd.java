/*
 * Stand-in for the smapps ad library, which no registry serves: it shows no full-screen ad
 * and goes straight on to what follows it.
 */
package smapps;

import javax.microedition.midlet.MIDlet;

public class GetFullScreenAdd {

    private final FullScreenAdsObserver observer;

    public GetFullScreenAdd(MIDlet midlet, int smId, String onOffPath, FullScreenAdsObserver observer) {
        this.observer = observer;
    }

    public void showAtStart() {
        observer.startMainApp();
    }

    public void showAtEnd() {
        observer.ExisMainApp();
    }
}
