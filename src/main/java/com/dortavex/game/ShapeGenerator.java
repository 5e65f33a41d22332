/*
 * Builds a gravity-affected body from the world's shape set by index, at a given position, copying
 * rotation and applying velocity as momentum, then adds it to WorldInfo.world. The shape list is
 * read once, when constructed.
 */
package com.dortavex.game;

import at.emini.physics2D.Body;
import at.emini.physics2D.Shape;
import at.emini.physics2D.util.FXVector;

import java.util.Vector;

public class ShapeGenerator {
   
    private Vector shapes =WorldInfo.world.getShapeSet().getShapes();

    final void spawnBody(int x, int y, int index, int rotation, FXVector vel) {

        if (shapes != null) {
            Shape shape = (Shape) shapes.elementAt(index);
            Body body = new Body(x, y, shape, true);
            body.setGravityAffected(true);
            body.setRotation2FX(rotation); 
            body.applyMomentum(vel);
            WorldInfo.world.addBody(body);
            WorldInfo.resetValue();

        }
    }
}
