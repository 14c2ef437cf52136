/*
 * Lists the integer codes for ad formats, written in hex from 0x100. TYPE_OTHER is 0x110, or 272,
 * so codes 266 to 271 sit unassigned between TYPE_GAME and it.
 */
package ads;

/**
 * AdTypeConst - 广告类型常量
 */
public interface AdTypeConst {

    int TYPE_BANNER = 0x100;        // 256

    int TYPE_INTERSTITIAL = 0x101;  // 257

    int TYPE_SPLASH = 0x102;        // 258

    int TYPE_FEED = 0x103;          // 259

    int TYPE_VIDEO = 0x104;         // 260

    int TYPE_NATIVE = 0x105;        // 261

    int TYPE_REWARD = 0x106;        // 262

    int TYPE_DRAW = 0x107;          // 263

    int TYPE_EXPRESS = 0x108;       // 264

    int TYPE_GAME = 0x109;          // 265

    int TYPE_OTHER = 0x110;         // 272
}
