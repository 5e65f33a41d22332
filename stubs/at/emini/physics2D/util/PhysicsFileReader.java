/*
 * Stand-in for the Emini Physics Engine (at.emini.physics2D), which no registry serves.
 * Its world files are plain text, one item a line, in pixels and degrees; # starts a comment:
 *   circle <radius>                          a shape; shapes take ids 0, 1, 2... in file order
 *   rect <width> <height>                    a shape
 *   body <shapeId> <x> <y> <angle> dynamic   a body; bodies take ids 0, 1, 2... in file order
 *   body <shapeId> <x> <y> <angle> static
 *   line <x1> <y1> <x2> <y2>                 a segment of the landscape
 */
package at.emini.physics2D.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class PhysicsFileReader {

    private final Vector items = new Vector();

    public PhysicsFileReader(String resourceName) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    PhysicsFileReader.class.getResourceAsStream(resourceName), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                StringTokenizer tokens = new StringTokenizer(line.replaceAll("#.*", ""));
                String[] item = new String[tokens.countTokens()];
                for (int i = 0; i < item.length; i++) {
                    item[i] = tokens.nextToken();
                }
                if (item.length > 0) {
                    items.addElement(item);
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException("cannot read world " + resourceName, e);
        }
    }

    /** The items of the file, each split into its words. */
    public Vector items() {
        return items;
    }
}
