package com.veltetra.h5.main_find.article.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Image engine handed to the Matisse picker of the article editor. The picker draws its own
 * thumbnails, so it asks nothing of the engine.
 */
public class MatisseImageEngine implements ImageEngine {
}
