/*
 * Maps lowercase file extensions, without the dot, to one of four media category strings: Image,
 * Audio, Text or Video.
 */
package com.daldalor.AB.bin;

import java.util.HashMap;

/**
 * This is a raw HashMap, so get returns Object and needs a cast. Lookups are case-sensitive: "JPG"
 * is not found, and any unknown extension gives null.
 */
class MapaTiposRecursos extends HashMap {
  MapaTiposRecursos(){

    put ("wbmp","Image");
    put ("ras","Image");
    put ("pnm","Image");
    put ("pbm","Image");
    put ("ppm","Image");
    put ("xwd","Image");
    put ("ico","Image");
    put ("rgb","Image");
    put ("xbm","Image");
    put ("xpm","Image");
    put ("bmp","Image");
    put ("cgm","Image");
    put ("gif","Image");
    put ("ief","Image");
    put ("jpeg","Image");
    put ("jpg","Image");
    put ("jpe","Image");
    put ("png","Image");
    put ("svg","Image");
    put ("tiff","Image");
    put ("tif","Image");
    put ("aif","Audio");
    put ("aiff","Audio");
    put ("aifc","Audio");
    put ("au","Audio");
    put ("snd","Audio");
    put ("m3u","Audio");
    put ("mid","Audio");
    put ("midi","Audio");
    put ("kar","Audio");
    put ("mpga","Audio");
    put ("mp2","Audio");
    put ("mp3","Audio");
    put ("wav","Audio");
    put ("ram","Audio");
    put ("ra","Audio");
    put ("txt","Text");
    // Word documents are classed as Text, together with plain .txt.
    put ("doc","Text");
    put ("mpeg","Video");
    put ("mpg","Video");
    put ("mpe","Video");
    put ("qt","Video");
    put ("mov","Video");
    put ("mxu","Video");
    put ("m4u","Video");
    put ("avi","Video");
    put ("movie","Video");
    put("wmv","Video");
  }
}
