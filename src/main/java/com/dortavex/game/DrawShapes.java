/*
 * Loads sprite images once and draws physics bodies of the emini physics2D engine, choosing each
 * sprite by the body's shape id. draw places a sprite at the body's own position, while
 * DrawRectangle places it at the midpoint of the diagonal between vertices 0 and 2. Both rotate
 * the sprite with CommanFunctions.rotateImage using the body's rotation converted by FXUtil, and
 * anchor it by its centre. GraphicsWorld decides which ids reach which method, and an id neither
 * method matches draws nothing.
 */
package com.dortavex.game;

import at.emini.physics2D.Body;
import at.emini.physics2D.util.FXUtil;
import at.emini.physics2D.util.FXVector;

import com.dortavex.Templet.CommanFunctions;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DrawShapes {

    /**
     * Set in draw to the integer square root of the body's bounding radius square, and overwritten
     * on every call.
     */
    private int radius;
    private Image playerImage;
    private Image ball1Image;
    private Image ball2Image;
    private Image ball2AltImage;
    private Image ball3AltImage;
    private Image ball3Image;
    private Image blueBallImage;
    private Image block1Image;
    private Image block1AltImage;
    private Image block2Image;
    private Image block2AltImage;
    private Image block3Image;
    private Image block3AltImage;
    private Image baseImage;
    private Image baseLowerImage;
    private Image squareImage;

    /**
     * Any exception ends loading at the failing image, so that field and every field assigned
     * after it stay null.
     */
    public DrawShapes() {
        try {

            playerImage = Image.createImage("/res/game/player.png");

            ball1Image = Image.createImage("/res/game/Ball-1.1.png");
            ball3AltImage = Image.createImage("/res/game/Ball-3.1.png");
            ball2Image = Image.createImage("/res/game/Ball-2.png");
            ball2AltImage = Image.createImage("/res/game/Ball-2.2.png");
            ball3Image = Image.createImage("/res/game/Ball-3.png");

            block1Image = Image.createImage("/res/game/1.png");
            block1AltImage = Image.createImage("/res/game/1.1.png");
            block2Image = Image.createImage("/res/game/2.png");
            block2AltImage = Image.createImage("/res/game/2.2.png");
            baseImage = Image.createImage("/res/game/base.png");
            baseLowerImage = Image.createImage("/res/game/base.lower.png");
            squareImage = Image.createImage("/res/game/squre.png");
            block3Image = Image.createImage("/res/game/3.png");
            block3AltImage = Image.createImage("/res/game/3.3.png");
            blueBallImage = Image.createImage("/res/game/Ball-blu.png");

        } catch (Exception e) {
        }
    }

    /**
     * Shape id 0 gets the player sprite, and ids 1, 2, 3, 6, 15 and 18 each get one ball sprite.
     */
    public void draw(Graphics g, Body body) {
        radius = body.shape().getBoundingRadiusSquare();
        // The shape reports the squared radius, so a value of 400 becomes 20 here; the cast
        // truncates, so 410 also gives 20.
        radius = (int) Math.sqrt(radius);
        int id = body.shape().getId();
        // The same converted angle is passed to every rotateImage call below, so all sprites turn
        // with their body.
        int angleInDegrees2FX = FXUtil.angleInDegrees2FX(body.rotation2FX());
        if (id == 0) {
            // Centre anchoring keeps the sprite centred on the body even when rotation enlarges
            // the image bounds.
            g.drawImage(CommanFunctions.rotateImage(playerImage, angleInDegrees2FX),
                    body.positionFX().xAsInt(),
                    body.positionFX().yAsInt(), Graphics.HCENTER
                    | Graphics.VCENTER);
        } else if (id == 1) {
            g.drawImage(CommanFunctions.rotateImage(ball2Image, angleInDegrees2FX),
                    body.positionFX().xAsInt(),
                    body.positionFX().yAsInt(), Graphics.HCENTER
                    | Graphics.VCENTER);
        } else if (id == 2) {
            g.drawImage(CommanFunctions.rotateImage(ball1Image, angleInDegrees2FX),
                    body.positionFX().xAsInt(),
                    body.positionFX().yAsInt(), Graphics.HCENTER
                    | Graphics.VCENTER);
        } else if (id == 3) {
            g.drawImage(CommanFunctions.rotateImage(ball2AltImage, angleInDegrees2FX),
                    body.positionFX().xAsInt(),
                    body.positionFX().yAsInt(), Graphics.HCENTER
                    | Graphics.VCENTER);
        } else if (id == 6) {
            g.drawImage(CommanFunctions.rotateImage(blueBallImage, angleInDegrees2FX),
                    body.positionFX().xAsInt(),
                    body.positionFX().yAsInt(), Graphics.HCENTER
                    | Graphics.VCENTER);
        } else if (id == 15) {
            g.drawImage(CommanFunctions.rotateImage(ball3Image, angleInDegrees2FX),
                    body.positionFX().xAsInt(),
                    body.positionFX().yAsInt(), Graphics.HCENTER
                    | Graphics.VCENTER);
        } else if (id == 18) {
            g.drawImage(CommanFunctions.rotateImage(ball3AltImage, angleInDegrees2FX),
                    body.positionFX().xAsInt(),
                    body.positionFX().yAsInt(), Graphics.HCENTER
                    | Graphics.VCENTER);
        }
    }

   

    /**
     * Needs at least three vertices, and four for id 13; vertices 0 and 2 are used as opposite
     * corners, so their midpoint is the quad's centre.
     */
    public void DrawRectangle(Graphics g, Body body) {
        FXVector vertices[] = body.getVertices();
        int id = body.shape().getId();
        // For example, corners (10,20) and (50,40) give a centre of (30,30); integer division
        // drops any half pixel.
        int xmid = (vertices[0].xAsInt() + vertices[2].xAsInt()) / 2;
        int ymid = (vertices[0].yAsInt() + vertices[2].yAsInt()) / 2;
        int angleInDegrees2FX = FXUtil.angleInDegrees2FX(body.rotation2FX());

        // Ids 4, 5, 10, 11, 14, 16 and 17 each map to their own block sprite, and ids 7, 8 and 9
        // all use baseImage.
        if (id == 4) {
            g.drawImage(CommanFunctions.rotateImage(block1Image, angleInDegrees2FX), xmid, ymid, Graphics.HCENTER | Graphics.VCENTER);
        } else if (id == 5) {
            g.drawImage(CommanFunctions.rotateImage(block1AltImage, angleInDegrees2FX), xmid, ymid, Graphics.HCENTER | Graphics.VCENTER);
        } else if (id == 10) {
            g.drawImage(CommanFunctions.rotateImage(block2Image, angleInDegrees2FX), xmid, ymid, Graphics.HCENTER | Graphics.VCENTER);
        } else if (id == 11) {
            g.drawImage(CommanFunctions.rotateImage(block2AltImage, angleInDegrees2FX), xmid, ymid, Graphics.HCENTER | Graphics.VCENTER);
        }else if(id==7){ 
            g.drawImage(CommanFunctions.rotateImage(baseImage, angleInDegrees2FX), xmid ,ymid,Graphics.HCENTER|Graphics.VCENTER);

        }
         else if(id==8){ 
        g.drawImage(CommanFunctions.rotateImage(baseImage, angleInDegrees2FX), xmid ,ymid,Graphics.HCENTER|Graphics.VCENTER);

         }else if(id==9){ 
            g.drawImage(CommanFunctions.rotateImage(baseImage, angleInDegrees2FX), xmid ,ymid,Graphics.HCENTER|Graphics.VCENTER);

        }else if(id==13){
            // setColor takes a packed RGB int, so this value sets the fill colour for both
            // triangles below.
            int fillColor=-6861824;
            g.setColor(fillColor);
            // the quad is filled as two triangles
            g.fillTriangle(vertices[0].xAsInt(), vertices[0].yAsInt(), vertices[1].xAsInt(), vertices[1].yAsInt(),
                    vertices[2].xAsInt(), vertices[2].yAsInt());
            g.fillTriangle(vertices[0].xAsInt(), vertices[0].yAsInt(), vertices[2].xAsInt(), vertices[2].yAsInt(),
                    vertices[3].xAsInt(), vertices[3].yAsInt());
        }else if(id==12){
            // Unlike the other ids, this sprite is not rotated and is drawn with its top-left
            // corner at vertex 2 rather than centred.
            g.drawImage(baseLowerImage,vertices[2].xAsInt(),vertices[2].yAsInt(),Graphics.TOP|Graphics.LEFT);
        }else if(id==14){
            g.drawImage(CommanFunctions.rotateImage(squareImage, angleInDegrees2FX), xmid ,ymid,Graphics.HCENTER|Graphics.VCENTER);
        }else if(id==16){
            g.drawImage(CommanFunctions.rotateImage(block3AltImage, angleInDegrees2FX), xmid ,ymid,Graphics.HCENTER|Graphics.VCENTER);
        }else if(id==17){
            g.drawImage(CommanFunctions.rotateImage(block3Image, angleInDegrees2FX), xmid ,ymid,Graphics.HCENTER|Graphics.VCENTER);
        }
    }
    }
