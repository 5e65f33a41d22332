/*
 * Draws the physics world in one of two modes, depending on LoadLavel.IsDisplayed(). In play mode
 * each body in WorldInfo.body is passed to a DrawShapes method by shape id, and then the land
 * segments are drawn as lines. In menu mode the view is shifted so the body whose id is stored in
 * menuId sits at the clip centre, and each menu body is drawn over a select or unselect
 * background. menuId is stored during the menu pass, so the shift uses the value found on the
 * previous frame.
 */
package com.dortavex.game;

import at.emini.physics2D.World;

import com.dortavex.Templet.GameMidlet;
import com.dortavex.Templet.LoadLavel;
import com.dortavex.Templet.MenuCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsWorld extends World {

    /**
     * Public static; updated for each menu body during the menu pass.
     */
    public static int radius;
    public static int transformId;
    public static int menuId;
    private Image menuImages[];
    private Image selectImage;
    private Image unselectImage;
    public static int translateX;
    public static int translateY;
    private DrawShapes drawShapes;

    public GraphicsWorld(World world) {
        super(world);
        drawShapes = new DrawShapes();
        // A device check in GameMidlet decides whether four or five menu images are loaded, and
        // that count also limits which shape ids get a menu image.
        if (GameMidlet.isNokiaAsha501()) {
            menuImages = new Image[4];
        } else {
            menuImages = new Image[5];
        }

        try {
            for (int i = 0; i < menuImages.length; i++) {
                // Images are named M0, M1 and so on, and are indexed by menu body shape id.
                menuImages[i] = Image.createImage("/res/menu/M" + i + ".png");
            }
            selectImage = Image.createImage("/res/menu/select.png");
            unselectImage = Image.createImage("/res/menu/unselect.png");
        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    public void draw(Graphics g) {
        
        if (LoadLavel.IsDisplayed()) {

            for (int i = 0; i < WorldInfo.BodyCount; i++) {
                int id = WorldInfo.body[i].shape().getId();
                // These id groups must match the id branches inside DrawShapes.draw and
                // DrawShapes.DrawRectangle.
                if (id <= 3 || id == 6 || id == 15 || id == 18) {
                    drawShapes.draw(g, WorldInfo.body[i]);
                } else if ((id >= 4 && id <= 5) || (id >= 7 && id <= 14)|| (id == 16) ||(id == 17) ) {
                    drawShapes.DrawRectangle(g, WorldInfo.body[i]);
                }else if(id==19){
                    // The body with shape id 19 is not drawn; its body id is stored in
                    // transformId.
                    transformId =   WorldInfo.body[i].getId();
                }
            }
            // The land is drawn after the bodies, so its lines appear on top of them.
            drawLandScape(g);
        }
        
        if (!LoadLavel.IsDisplayed()) {

            // center the view on the menu body
            translateX=-WorldInfo.world.findBodyById(menuId).positionFX().xAsInt()+g.getClipWidth()/2;
            translateY=-WorldInfo.world.findBodyById(menuId).positionFX().yAsInt()+g.getClipHeight()/2;
            // Everything drawn until the reverse translate below is offset by this shift.
            g.translate(translateX, translateY);
            int id = -1;
            for (int i = 0; i < WorldInfo.BodyCount; i++) {


                if (!LoadLavel.IsDisplayed()) {
                    radius = WorldInfo.body[i].shape().getBoundingRadiusSquare();
                    radius = (int) Math.sqrt(radius);
                    id = WorldInfo.body[i].shape().getId();

                    // The selected entry gets selectImage, and its menu image is taken by
                    // selectionIndex rather than by the loop's id.
                    if (WorldInfo.body[i].shape().getId() == MenuCanvas.selectionIndex) {
                        g.setColor(255, 0, 255);
                        g.drawImage(selectImage, WorldInfo.body[i].positionFX().xAsInt(), WorldInfo.body[i].positionFX().yAsInt(), Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(menuImages[MenuCanvas.selectionIndex], WorldInfo.body[i].positionFX().xAsInt(), WorldInfo.body[i].positionFX().yAsInt(), Graphics.HCENTER | Graphics.VCENTER);
                    } else if (id < menuImages.length) {
                        g.setColor(0);
                        g.drawImage(unselectImage, WorldInfo.body[i].positionFX().xAsInt(), WorldInfo.body[i].positionFX().yAsInt(), Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(menuImages[WorldInfo.body[i].shape().getId()], WorldInfo.body[i].positionFX().xAsInt(), WorldInfo.body[i].positionFX().yAsInt(), Graphics.HCENTER | Graphics.VCENTER);

                    } else if (WorldInfo.body[i].shape().getId() == 6) {
                        // The body with shape id 6 becomes the centring target for the next
                        // frame's translate.
                        menuId = WorldInfo.body[i].getId();

                    }
                }
            }
            // The translation is undone so that later drawing on the same Graphics is not shifted.
            g.translate(-translateX, -translateY);
        }
    }

    public void drawLandScape(Graphics g) {

        for (int i = 0; i < WorldInfo.land.segmentCount(); i++) {
            g.drawLine(WorldInfo.land.startPoint(i).xAsInt(), WorldInfo.land.startPoint(i).yAsInt(),
                    WorldInfo.land.endPoint(i).xAsInt(), WorldInfo.land.endPoint(i).yAsInt());
        }
    }
}
