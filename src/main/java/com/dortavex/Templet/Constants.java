/*
 * Fixed text for the disclaimer and help, plus the privacy policy address, held in public static
 * fields that other classes read directly.
 */
package com.dortavex.Templet;

public class Constants {

    public static String disclaimer = "This game is for entertainment only. It may connect to the network"
            + " to show advertisements, and your operator may charge for the data. The developer is not"
            + " responsible for any charges or for the content of the advertisements.";
    public static String helpText = "Roll every enemy off the landscape. Tap a ball to turn it into a block,"
            + " and a block to turn it back into a ball. Without touch, select a body with the arrow keys and"
            + " press OK. Your own ball must never touch the landscape.";
    public static String privacy_Policy_URL = "http://apps.example/privacy.html";
}
