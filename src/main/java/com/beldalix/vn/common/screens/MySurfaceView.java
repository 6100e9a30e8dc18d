/*
 * A GLSurfaceView whose two constructors only pass through, the AttributeSet one allowing
 * inflation from an XML layout.
 */
package com.beldalix.vn.common.screens;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class MySurfaceView extends GLSurfaceView{

	  public MySurfaceView(Context context) {
          super(context);
     }

     public MySurfaceView(Context context, AttributeSet attrs) {
          super(context, attrs);
     }
}
