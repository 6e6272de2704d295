// Stand-in for the missing suite platform: image decoding.
package com.torneno.ag.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class ImageUtilities {
  /** Decodes an image; a stream that holds no readable image gives an IOException. */
  public static BufferedImage getBufferedImage(InputStream in) throws IOException {
    BufferedImage image = ImageIO.read(in);
    if (image == null) {
      throw new IOException("The file is not an image.");
    }
    return image;
  }
}
