/*
 * Holds one bitmap-font glyph: its source rectangle in the font texture, its size, its placement
 * offsets and advance, and a texture region cut from that rectangle.
 */
package com.beldalix.vn.bitmapfont;

import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;

public class Letter {
    /**
     * Built only by the full constructor; the no-argument constructor leaves it null and every
     * metric at zero.
     */
    TextureRegion region = null;
    
    public float srcX = 0;
    public float srcY = 0;
    
    public float u;
    public float v;
    public float u2;
    public float v2;
    
    public float width = 0;
    public float height = 0;
    
    public float xoffset = 0;
    public float yoffset = 0;
    public float xadvance = 0;

    public Letter() {
    }
    
    public Letter(Texture texture, float srcX, float srcY, float srcWidth, float srcHeight, 
            float offsetX, float offsetY, float xadvance) {
        this.srcX = srcX;
        this.srcY = srcY;
        this.width = srcWidth;
        this.height = srcHeight;
        
        this.xoffset = offsetX;
        this.yoffset = offsetY;
        this.xadvance = xadvance;
        
        region = new TextureRegion(texture, srcX, srcY, srcWidth, srcHeight);
    }
}
