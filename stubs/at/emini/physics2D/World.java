/*
 * Stand-in for the Emini Physics Engine (at.emini.physics2D), which no registry serves.
 * It keeps the engine's ids and units (pixels, fixed point numbers with 12 fractional bits,
 * gravity down the screen) and hands the simulation on to JBox2D, at 20 pixels a metre.
 */
package at.emini.physics2D;

import at.emini.physics2D.util.FXVector;
import at.emini.physics2D.util.PhysicsFileReader;

import java.util.Vector;

import org.jbox2d.collision.Distance;
import org.jbox2d.collision.DistanceInput;
import org.jbox2d.collision.DistanceOutput;
import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.contacts.ContactEdge;

/**
 * Builds a JBox2D world from the reader's items in file order, so a body line can only use a shape
 * already defined above it, and lines become edge fixtures on the landscape's body with id -1.
 * Each body added takes the next id from a counter. tick steps a fixed 1/20 second with 8 velocity
 * and 3 position iterations. getContactsForBody keeps only contacts whose shapes lie within 0.1
 * metre, i.e. 2 pixels. The copy constructor shares the JBox2D world, shapes, bodies and landscape
 * with its source, so a change made through either shows in both.
 */
public class World {

    private static final float PIXELS_PER_METRE = 20;
    private static final float TICK_SECONDS = 1 / 20f;
    private static final float TOUCHING_METRES = 2 / PIXELS_PER_METRE;
    private final org.jbox2d.dynamics.World box;
    private final ShapeSet shapeSet;
    private final Vector bodies;
    private final Landscape landscape;
    private int nextBodyId;

    private World() {
        box = new org.jbox2d.dynamics.World(new Vec2(0, 10));
        shapeSet = new ShapeSet();
        bodies = new Vector();
        landscape = new Landscape();
        landscape.body.id = -1;
        landscape.body.box = box.createBody(landscape.body.def);
    }

    public World(World world) {
        box = world.box;
        shapeSet = world.shapeSet;
        bodies = world.bodies;
        landscape = world.landscape;
        nextBodyId = world.nextBodyId;
    }

    static float metres(int pixels) {
        return pixels / PIXELS_PER_METRE;
    }

    static float metresFX(int pixelsFX) {
        return pixelsFX / 4096f / PIXELS_PER_METRE;
    }

    static int fx(float metres) {
        return (int) (metres * PIXELS_PER_METRE * 4096);
    }

    public static World loadWorld(PhysicsFileReader reader) {
        World world = new World();
        Vector items = reader.items();
        for (int i = 0; i < items.size(); i++) {
            String[] item = (String[]) items.elementAt(i);
            // the numbers after the item's name; a body's last word says whether it moves
            int[] number = new int[item.length];
            for (int n = 1; n < (item[0].equals("body") ? item.length - 1 : item.length); n++) {
                number[n] = Integer.parseInt(item[n]);
            }
            if (item[0].equals("circle")) {
                world.shapeSet.add(new Shape(number[1], 0, 0));
            } else if (item[0].equals("rect")) {
                world.shapeSet.add(new Shape(0, number[1], number[2]));
            } else if (item[0].equals("body")) {
                Body body = new Body(number[2], number[3],
                        (Shape) world.shapeSet.getShapes().elementAt(number[1]), item[5].equals("dynamic"));
                body.def.angle = (float) Math.toRadians(number[4]);
                world.addBody(body);
            } else if (item[0].equals("line")) {
                EdgeShape edge = new EdgeShape();
                edge.set(new Vec2(metres(number[1]), metres(number[2])), new Vec2(metres(number[3]), metres(number[4])));
                FixtureDef fixture = new FixtureDef();
                fixture.shape = edge;
                fixture.friction = Shape.FRICTION;
                world.landscape.body.box.createFixture(fixture);
                world.landscape.addSegment(new FXVector(number[1] << 12, number[2] << 12),
                        new FXVector(number[3] << 12, number[4] << 12));
            } else {
                throw new IllegalArgumentException("unknown world item: " + item[0]);
            }
        }
        return world;
    }

    public synchronized void tick() {
        box.step(TICK_SECONDS, 8, 3);
    }

    public Body findBodyById(int id) {
        for (int i = 0; i < bodies.size(); i++) {
            Body body = (Body) bodies.elementAt(i);
            if (body.id == id) {
                return body;
            }
        }
        return null;
    }

    public ShapeSet getShapeSet() {
        return shapeSet;
    }

    public synchronized void addBody(Body body) {
        body.id = nextBodyId++;
        body.box = box.createBody(body.def);
        body.box.createFixture(body.shape().fixture());
        bodies.addElement(body);
    }

    public synchronized void removeBody(Body body) {
        box.destroyBody(body.box);
        bodies.removeElement(body);
    }

    public Body[] getBodies() {
        Body[] array = new Body[bodies.size()];
        bodies.copyInto(array);
        return array;
    }

    public int getBodyCount() {
        return bodies.size();
    }

    public Landscape getLandscape() {
        return landscape;
    }

    /** The contacts of the body after the last tick: bodies that touch, to the engine's precision of whole pixels. */
    public Contact[] getContactsForBody(Body body) {
        Vector contacts = new Vector();
        for (ContactEdge edge = body.box.getContactList(); edge != null; edge = edge.next) {
            Fixture a = edge.contact.getFixtureA();
            Fixture b = edge.contact.getFixtureB();
            DistanceInput input = new DistanceInput();
            input.proxyA.set(a.getShape(), edge.contact.getChildIndexA());
            input.proxyB.set(b.getShape(), edge.contact.getChildIndexB());
            input.transformA.set(a.getBody().getTransform());
            input.transformB.set(b.getBody().getTransform());
            input.useRadii = true;
            DistanceOutput output = new DistanceOutput();
            new Distance().distance(output, new Distance.SimplexCache(), input);
            if (output.distance <= TOUCHING_METRES) {
                contacts.addElement(new Contact((Body) a.getBody().getUserData(), (Body) b.getBody().getUserData()));
            }
        }
        Contact[] array = new Contact[contacts.size()];
        contacts.copyInto(array);
        return array;
    }
}
