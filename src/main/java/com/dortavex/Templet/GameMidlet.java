/*
 * Starts the application. The constructor copies descriptor properties into ConfigValue, then
 * decides whether ads are on, either from a flag saved in Configuration under adConfigKey or from
 * an HTTP response matching "Yes" ignoring case, which is then saved. With ads on, it builds the
 * menu and game canvases and shows a full-screen ad at start; otherwise it builds them and shows a
 * LoadingCanvas. The static midlet, display and menuCanvas fields let other classes reach this
 * instance, and midpStop either exits at once or, with ads on, shows an end ad first.
 */
package com.dortavex.Templet;

import com.dortavex.game.MainGameCanvas;
import com.dortavex.game.WorldInfo;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

public class GameMidlet extends MIDlet implements FullScreenAdsObserver {

    public MainGameCanvas gameCanvas;
    public static Display display;
    public static MenuCanvas menuCanvas;
    public static String isRFWP = "";
    private String yesValue = "Yes";
    public static GameMidlet midlet;
    private String adConfigKey = "CheckADD";
    private boolean serverAllowsAds = false;
    private String defaultAdUrl = "http://apps.example/moreApp/smfa.html";
    private GetFullScreenAdd fullScreenAd;
    public static int shownCanvas; // 1 the menu, 2 the game: the canvas painted last
    public static boolean is_501;

    public GameMidlet() {
        midlet = this;
        display = Display.getDisplay(this);
        new LoadLavel(this);
        new WorldInfo();
        GameMidlet.isNokiaAsha501();
        // Set Ofi Values
        try {

            ConfigValue.AppVer = "Version " + getAppProperty("MIDlet-Version");
            ConfigValue.VendorName = getAppProperty("MIDlet-Vendor");
            ConfigValue.AppName = getAppProperty("MIDlet-Name");
            ConfigValue.SmId = getAppProperty("SMID");
            ConfigValue.OnOffPath = getAppProperty("STATS");
            ConfigValue.isOFi = getAppProperty("IOF");
            ConfigValue.Zid = getAppProperty("ZID");
            ConfigValue.innerID = getAppProperty("IA-X-appID");
            ConfigValue.WwwPath = getAppProperty("WWWD");
            // Parsed last, so a missing or non-numeric SMID only loses this value; the properties
            // above are already set when the exception is caught.
            ConfigValue.SmIdint = Integer.parseInt(ConfigValue.SmId);
        } catch (Exception e) {

        }
        String response = "";
        try {
            // When the IOF property is "No", the ad flag is forced on and stored, so the check
            // below takes the path without a server call.
            if ("No".equalsIgnoreCase(ConfigValue.isOFi)) {
                isRFWP = yesValue;
                Configuration.Set(adConfigKey, yesValue);
            }

            // Show Adds without server call if previous call returns success                 
            if ((isRFWP = Configuration.Get(adConfigKey)).equalsIgnoreCase(yesValue)) {
                initCanvases();

                showFullScreenAd();
                return;
            }

            // Shown while the server request runs; any exception from the request is swallowed, so
            // response stays empty and ads stay off.
            LoadingCanvas loadingCanvas = new LoadingCanvas(false);
            display.setCurrent(loadingCanvas);

            try {
                response = HTTPPost.instance().HttpByPost();

            } catch (Exception e) {
            }
            if (response == null) {
                response = "";
            }
            if (response.equalsIgnoreCase(yesValue)) {
                // serverAllowsAds is set only on this path, not when the flag came from storage.
                serverAllowsAds = true;
                isRFWP = yesValue;
                //set add status in configuration
                Configuration.Set(adConfigKey, yesValue);

                // Open Main Canvas With Add
                initCanvases();
                showFullScreenAd();
                return;
            }
            // Open Main Canvas without add
            initCanvases();
            startMainApp();
        } catch (Exception ex) {
        }
    }

    public static boolean isNokiaAsha501() {
        boolean isAsha501 = false;
        String platform = System.getProperty("microedition.platform");
        if (platform != null) {
            if (platform.indexOf("50") != -1 && platform.indexOf("Asha") != -1) {
                isAsha501 = true;
            }
        }
        return isAsha501;
    }

    public void callMainCanvas() {
        display.setCurrent(menuCanvas);

    }

    public void startApp() {

    }

    public void iOpenUrl(String link) {
        // Empty links, or links not starting with "http", fall back to defaultAdUrl; a failed
        // platformRequest is ignored.
        if ((link.length() == 0) || (!link.startsWith("http"))) {
            link = defaultAdUrl;
        }
        try {
            platformRequest(link);
        } catch (Exception e) {
        }
    }

    private void showFullScreenAd() {
        // Show Full Screen Add
        fullScreenAd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
        fullScreenAd.showAtStart();
    }

    private void initCanvases() {

        menuCanvas = new MenuCanvas(this);
        gameCanvas = new MainGameCanvas();

    }

    public void pauseApp() {
    }

    protected void destroyApp(boolean arg0) {
        notifyDestroyed();
    }

    public void startMainApp() {
        if (isRFWP.equalsIgnoreCase(yesValue) && !serverAllowsAds) {
            LoadingCanvas loadingCanvas = new LoadingCanvas(true);
            display.setCurrent(loadingCanvas);
            return;
        }

        LoadingCanvas loadingCanvas = new LoadingCanvas(true);
        display.setCurrent(loadingCanvas);
    }

    public void midpStop() {
        // With the ad flag off the application exits at once; otherwise a new GetFullScreenAdd
        // shows the end ad, with this object as its observer.
        if (!isRFWP.equalsIgnoreCase(yesValue)) {
            destroyApp(true);
            return;
        }
        fullScreenAd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
        fullScreenAd.showAtEnd();
    }

    public void ExisMainApp() {
        destroyApp(true);
    }
}
