/*
 * Stand-in for the Emini Physics Engine (at.emini.physics2D), which no registry serves:
 * a circle or a rectangle, in pixels, handed on to JBox2D.
 */
package at.emini.physics2D;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.FixtureDef;

public class Shape {

    static final float FRICTION = 0.6f;
    int id;
    private final int radius;
    private final int width;
    private final int height;

    Shape(int radius, int width, int height) {
        this.radius = radius;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public int getBoundingRadiusSquare() {
        return radius > 0 ? radius * radius : (width * width + height * height) / 4;
    }

    /** The rectangle's corners round it, relative to its centre, in pixels. */
    int[][] corners() {
        return new int[][]{{width / 2, height / 2}, {-width / 2, height / 2},
                {-width / 2, -height / 2}, {width / 2, -height / 2}};
    }

    /** Every body weighs 1, so that a momentum is the velocity it gives. */
    FixtureDef fixture() {
        FixtureDef fixture = new FixtureDef();
        if (radius > 0) {
            CircleShape circle = new CircleShape();
            circle.m_radius = World.metres(radius);
            fixture.shape = circle;
            fixture.density = 1 / (float) (Math.PI * circle.m_radius * circle.m_radius);
        } else {
            PolygonShape box = new PolygonShape();
            box.setAsBox(World.metres(width) / 2, World.metres(height) / 2);
            fixture.shape = box;
            fixture.density = 1 / (World.metres(width) * World.metres(height));
        }
        fixture.friction = FRICTION;
        return fixture;
    }
}
