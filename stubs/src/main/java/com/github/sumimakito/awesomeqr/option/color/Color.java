/* Stand-in for the AwesomeQRCode renderer (not served by any registry): plain QR codes drawn from ZXing's encoder. */
package com.github.sumimakito.awesomeqr.option.color;

public class Color {
    private int light = 0xFFFFFFFF;
    private int dark = 0xFF000000;
    private int background = 0xFFFFFFFF;
    private boolean auto;

    public int getLight() { return light; }
    public void setLight(int light) { this.light = light; }
    public int getDark() { return dark; }
    public void setDark(int dark) { this.dark = dark; }
    public int getBackground() { return background; }
    public void setBackground(int background) { this.background = background; }
    public boolean getAuto() { return auto; }
    public void setAuto(boolean auto) { this.auto = auto; }
}
