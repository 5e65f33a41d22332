/*
 * Tells whether the player or any enemy touches the landscape, judged by shape id. Shapes 0 and 4
 * count as the player, and the twelve ids in enemyShapeIds count as enemies. Both checks walk
 * WorldInfo's cached body array and ask the world for each matching body's contacts, so
 * WorldInfo.resetValue must run after bodies change.
 */
package com.dortavex.game;

import at.emini.physics2D.Body;
import at.emini.physics2D.Contact;

public class CollisionDetection {

    private byte[] playerShapeIds = {0, 4};
    private byte[] enemyShapeIds = {1, 2, 3, 5, 6, 10, 11, 14, 15, 16, 17, 18};

    public boolean playerCWLandscape() {
        return touchesLandscape(playerShapeIds);
    }

    public boolean enemyCWLandscape() {
        return touchesLandscape(enemyShapeIds);
    }

    // true when a body of one of the shapes touches the landscape
    private boolean touchesLandscape(byte[] shapeIds) {
        Body landscape = WorldInfo.land.getBody();
        for (int i = 0; i < WorldInfo.BodyCount; i++) {
            for (int s = 0; s < shapeIds.length; s++) {
                if (WorldInfo.body[i].shape().getId() == shapeIds[s]) {
                    Contact[] contacts = WorldInfo.world.getContactsForBody(WorldInfo.body[i]);
                    for (int c = 0; c < contacts.length; c++) {
                        // It returns at the first contact with the landscape. Contacts between two
                        // bodies, and bodies whose ids are in neither list, never count.
                        if (contacts[c].body1() == landscape || contacts[c].body2() == landscape) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
