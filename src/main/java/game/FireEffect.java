/*
 * Draws an animated fire strip with MIDP Graphics; setBounds must run before draw. setBounds sizes
 * a heat grid with two hidden rows below the visible area, fills a random seed table and builds a
 * palette of height*2 colours. Each draw copies two seed rows into the hidden rows, spreads heat
 * upward with cooling, maps it through the palette and draws it with its bottom edge at drawY.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class FireEffect {

    int alphaThreshold = 80;
    int drawX = 0;
    int drawY = 0;
    int width = 0;
    int height = 0;
    static Random random = new Random();
    Thread thread;
    int offset = 0;
    int[] heat;
    int[] pixels;
    int[] palette;
    int paletteSize = 0;
    int[] seeds;
    final int mode = 2;

    public FireEffect() {
    }

    void setBounds(int x, int y, int width, int height) {
        this.drawX = x;
        this.drawY = y;
        this.width = width;
        this.height = height;
        paletteSize = this.height * 2;
        palette = new int[paletteSize];
        seeds = new int[this.width * (this.height + 2)];
        heat = new int[this.width * (this.height + 2)];
        for (int i = 0; i < seeds.length; i++) {
            // columns near the edges are mostly left cold
            if (Math.abs(i % this.width - this.width / 2) >= this.width / 2 - 3) {
                if (Math.abs(random.nextInt() % 6) >= 5) {
                    seeds[i] = Math.abs(random.nextInt() % paletteSize);
                    continue;
                }
                seeds[i] = 0;
            } else {
                seeds[i] = Math.abs(random.nextInt() % paletteSize);
            }
        }
        // With height 40 the palette has 80 entries: 0–19 fade black to red, 20–39 red to yellow,
        // 40–79 yellow to white.
        int quarter = paletteSize >> 2;
        int half = paletteSize >> 1;
        interpolate(0, quarter, 0, 255, 0, 0, 0, 0);
        interpolate(quarter, half, 255, 255, 0, 255, 0, 0);
        interpolate(half, paletteSize, 255, 255, 255, 255, 0, 255);
        pixels = new int[this.width * this.height];
    }

    void reset() {
    }

    void draw(Graphics g) {
        offset = Math.abs(random.nextInt() % height);
        int i = width * height;
        int seedOffset = width * offset;
        // copy two random seed rows below the visible area
        for (int col = 0; col < width; col++) {
            for (int row = 0; row < 2; row++) {
                heat[width * height + width * row + col] = seeds[seedOffset + width * row + col];
            }
        }
        int twoRows = width * 2;
        // Cells are filled top-down, so each one reads rows below it that still hold last frame's
        // heat. The four-way average minus 1 stays below paletteSize, which keeps the palette
        // lookup in range.
        for (int idx = 0; idx < i; idx++) {
            int calcValue = (heat[idx + twoRows] +
                             heat[(idx - 1) + twoRows - width] +
                             heat[idx + twoRows - width] +
                             heat[(idx + 1) + twoRows - width]) >> 2;
            heat[idx] = calcValue >= 1 ? calcValue -
                                         1 :
                        0;
            pixels[idx] = palette[heat[idx]];
            // The right side is alphaThreshold moved into the red byte, so pixels with red below
            // 80 become transparent in the alpha-processed drawRGB.
            if ((pixels[idx] & 0x00FF0000) < ((alphaThreshold << 24) >>> 8)) {
                pixels[idx] = 0;
            }
        }
        g.drawRGB(pixels, 0, width, drawX, drawY - height, width, height, true);
    }

    void interpolate(int start, int end, int r0, int r1, int g0, int g1, int b0, int b1) {
        int span = end - start;
        int rDelta = r1 - r0;
        int gDelta = g1 - g0;
        int bDelta = b1 - b0;
        for (int i = 0; i < span; i++) {
            // With span 20 and a red ramp from 0 to 255, entry 10 gets 10*255/20 = 127.
            palette[start + i] = 0xff000000 | ((r0 + i * rDelta / span) << 16) | ((g0 + i * gDelta / span) << 8) | (b0 + i * bDelta / span);
        }
    }
}
