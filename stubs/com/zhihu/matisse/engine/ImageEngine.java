// Replacement for Matisse 0.5.x: the app's image engine; the system picker draws its own thumbnails, so nothing is asked of it
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
