/*
 * Stand-in for the smapps ad library, which no registry serves: ads are not rebuilt.
 */
package smapps;

public interface AdvertisementsListner {

    void advertisementsCallBack(int addStatus);

    void doRepaint();
}
