/*
 * Stand-in for the Emini Physics Engine (at.emini.physics2D), which no registry serves:
 * the static ground, line segments of one static body.
 */
package at.emini.physics2D;

import at.emini.physics2D.util.FXVector;

import java.util.Vector;

public class Landscape {

    private final Vector starts = new Vector();
    private final Vector ends = new Vector();
    final Body body = new Body(0, 0, null, false);

    void addSegment(FXVector start, FXVector end) {
        starts.addElement(start);
        ends.addElement(end);
    }

    public int segmentCount() {
        return starts.size();
    }

    public FXVector startPoint(int index) {
        return (FXVector) starts.elementAt(index);
    }

    public FXVector endPoint(int index) {
        return (FXVector) ends.elementAt(index);
    }

    public Body getBody() {
        return body;
    }
}
