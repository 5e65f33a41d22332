/*
 * Stand-in for the Emini Physics Engine (at.emini.physics2D), which no registry serves:
 * two bodies that touch.
 */
package at.emini.physics2D;

public class Contact {

    private final Body body1;
    private final Body body2;

    Contact(Body body1, Body body2) {
        this.body1 = body1;
        this.body2 = body2;
    }

    public Body body1() {
        return body1;
    }

    public Body body2() {
        return body2;
    }
}
