/*
 * Stand-in for the Emini Physics Engine (at.emini.physics2D), which no registry serves:
 * a body, in pixels, fixed point numbers and radians, handed on to a JBox2D body once it joins a world.
 */
package at.emini.physics2D;

import at.emini.physics2D.util.FXVector;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;

public class Body {

    private static final double TURN = 2 * Math.PI;
    private final Shape shape;
    /** What the body is until it joins a world. */
    final BodyDef def = new BodyDef();
    org.jbox2d.dynamics.Body box;
    int id;

    public Body(int x, int y, Shape shape, boolean dynamic) {
        this.shape = shape;
        def.position.set(World.metres(x), World.metres(y));
        def.type = dynamic ? BodyType.DYNAMIC : BodyType.STATIC;
        def.userData = this;
    }

    public int getId() {
        return id;
    }

    public Shape shape() {
        return shape;
    }

    public FXVector positionFX() {
        Vec2 position = box != null ? box.getPosition() : def.position;
        return new FXVector(World.fx(position.x), World.fx(position.y));
    }

    public int rotation2FX() {
        double angle = box != null ? box.getAngle() : def.angle;
        return (int) (((angle % TURN) + TURN) % TURN * (1 << 24));
    }

    public void setRotation2FX(int rotation2FX) {
        float angle = rotation2FX / (float) (1 << 24);
        if (box != null) {
            box.setTransform(box.getPosition(), angle);
        } else {
            def.angle = angle;
        }
    }

    public FXVector velocityFX() {
        Vec2 velocity = box != null ? box.getLinearVelocity() : def.linearVelocity;
        return new FXVector(World.fx(velocity.x), World.fx(velocity.y));
    }

    /** Every body weighs 1: the momentum is added to its velocity. */
    public void applyMomentum(FXVector momentum) {
        Vec2 impulse = new Vec2(World.metresFX(momentum.xFX), World.metresFX(momentum.yFX));
        if (box != null) {
            box.applyLinearImpulse(impulse, box.getWorldCenter());
        } else {
            def.linearVelocity.addLocal(impulse);
        }
    }

    public void setGravityAffected(boolean gravityAffected) {
        def.gravityScale = gravityAffected ? 1 : 0;
        if (box != null) {
            box.setGravityScale(def.gravityScale);
        }
    }

    public FXVector[] getVertices() {
        int[][] corners = shape.corners();
        FXVector centre = positionFX();
        double angle = rotation2FX() / (double) (1 << 24);
        double cos = Math.cos(angle), sin = Math.sin(angle);
        FXVector[] vertices = new FXVector[corners.length];
        for (int i = 0; i < corners.length; i++) {
            vertices[i] = new FXVector(
                    centre.xFX + (int) ((corners[i][0] * cos - corners[i][1] * sin) * 4096),
                    centre.yFX + (int) ((corners[i][0] * sin + corners[i][1] * cos) * 4096));
        }
        return vertices;
    }
}
