/*
 * Chooses which image sizes a chooser dialog offers, each item pairing a "WxH" label with its
 * width and height. Both methods take a size slot from 0 to 4 and an optional array of integer
 * type codes. Without codes, each slot gets a fixed list; with codes, the list is assembled from
 * the codes in array order. getAlternateImageSizes offers broader lists and never stops early,
 * while getImageSizes may return as soon as certain codes appear. A slot outside 0 to 4 yields an
 * empty list.
 */
package app.targeting;

import com.baidu.commonlib.dialog.ImageSizeChooseDialog;

import java.util.ArrayList;

public class ImageSizes {
    /**
     * Returns a new mutable list on each call, ordered by insertion. The contains check before
     * each add drops a repeat only if ImageSizeItem.equals matches items with the same values.
     */
    public static ArrayList<ImageSizeChooseDialog.ImageSizeItem> getImageSizes(int[] imageType, int size) {
        // Holds the first code, and is used for slot 0 only.
        int i;
        ArrayList<ImageSizeChooseDialog.ImageSizeItem> sizes = new ArrayList<ImageSizeChooseDialog.ImageSizeItem>();
        // Null and empty type arrays are treated alike and select the fixed per-slot lists below.
        if (imageType == null || imageType.length == 0) {
            // Code-less slots 0 and 2 share 370x245 and 960x640, and slot 2 adds 600x300 and
            // 220x220.
            switch (size) {
                case 0:
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("960x640", 960, 640));
                    break;
                case 1:
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("600x300", 600, 300));
                    break;
                case 2:
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("960x640", 960, 640));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("600x300", 600, 300));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("220x220", 220, 220));
                    break;
                case 3:
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640));
                    break;
                case 4:
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("640x1140", 640, 1140));
                    break;
            }
        } else {
            // With codes, the same slot values choose per-code rules, and the contains guards keep
            // a size added by one code from being added again by another.
            switch (size) {
                case 0:
                    if (imageType.length > 0) {
                        // Slot 0 looks only at the first code: 4 gives 370x245 and 960x640, 128
                        // gives the three small sizes, and any other code gives 370x245 alone.
                        // Later codes are ignored.
                        i = imageType[0]; {
                            switch (i) {
                                case 4:
                                    if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245)))
                                        sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                                    if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("960x640", 960, 640)))
                                        sizes.add(new ImageSizeChooseDialog.ImageSizeItem("960x640", 960, 640));
                                    break;
                                case 128:
                                    if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("320x180", 320, 180)))
                                        sizes.add(new ImageSizeChooseDialog.ImageSizeItem("320x180", 320, 180));
                                    if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("300x200", 300, 200)))
                                        sizes.add(new ImageSizeChooseDialog.ImageSizeItem("300x200", 300, 200));
                                    if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("200x150", 200, 150)))
                                        sizes.add(new ImageSizeChooseDialog.ImageSizeItem("200x150", 200, 150));
                                    break;
                                default:
                                    // The default also catches codes such as 1 or 2, so slot 0
                                    // with first code 2 still offers 370x245.
                                    if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245)))
                                        sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                            }
                        }
                    }
                    break;
                case 1:
                    // Codes are scanned in order, and the first 4 or 128 ends the scan, so codes
                    // after it add nothing. For {1, 4}, code 1 adds 1140x640, then code 4 adds
                    // 600x300 and skips 1140x640 as already present.
                    for (int type : imageType) {
                        if (type == 4) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("600x300", 600, 300)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("600x300", 600, 300));
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640));
                            return sizes;
                        } else if (type == 128) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("600x200", 600, 200)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("600x200", 600, 200));
                            // Code 128 returns with 600x200 after whatever earlier codes added, so
                            // {128, 4} gives only 600x200.
                            return sizes;
                        } else {
                            // A code other than 4 or 128 keeps the scan going, so {1, 2} yields
                            // just 1140x640.
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640));
                        }
                    }
                    break;
                case 2:
                    // Code 4 appends 960x640, 600x300 and 370x245 and returns at once; code 2 adds
                    // 220x220; any other code adds 370x245. For {2, 4} the result is 220x220,
                    // 960x640, 600x300, 370x245.
                    for (int type : imageType) {
                        if (type == 4) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("960x640", 960, 640)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("960x640", 960, 640));
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("600x300", 600, 300)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("600x300", 600, 300));
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                            // The return skips every later code, so {4, 2} never adds 220x220.
                            return sizes;
                        } else if (type == 2) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("220x220", 220, 220)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("220x220", 220, 220));
                        } else {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                        }
                    }
                    break;
                // Slots 3 and 4 ignore the codes entirely and give the same single size as the
                // code-less branch.
                case 3:
                    if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640)))
                        sizes.add(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640));
                    break;
                case 4:
                    if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("640x1140", 640, 1140)))
                        sizes.add(new ImageSizeChooseDialog.ImageSizeItem("640x1140", 640, 1140));
                    break;
            }
        }
        // Reached when no early return fired, including when the slot matches no case.
        return sizes;
    }

    /**
     * Offers a wider set than getImageSizes: with no codes, slot 0 adds the three small sizes and
     * slot 3 adds 370x245, 640x480 and 640x360. With codes, every code is visited, and a code that
     * a slot does not list adds nothing, so the result may be empty, for example slot 4 with only
     * code 2.
     */
    public static ArrayList<ImageSizeChooseDialog.ImageSizeItem> getAlternateImageSizes(int[] imageType, int size) {
        ArrayList<ImageSizeChooseDialog.ImageSizeItem> sizes = new ArrayList<ImageSizeChooseDialog.ImageSizeItem>();
        // The code-less lists here match getImageSizes for slots 1, 2 and 4.
        if (imageType == null || imageType.length == 0) {
            switch (size) {
                case 0:
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("960x640", 960, 640));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("320x180", 320, 180));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("300x200", 300, 200));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("200x150", 200, 150));
                    break;
                case 1:
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("600x300", 600, 300));
                    break;
                case 2:
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("960x640", 960, 640));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("600x300", 600, 300));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("220x220", 220, 220));
                    break;
                case 3:
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("640x480", 640, 480));
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("640x360", 640, 360));
                    break;
                case 4:
                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("640x1140", 640, 1140));
                    break;
            }
        } else {
            // No slot here has a rule for every code: code 2 adds nothing in slot 0, and code 8
            // adds nothing in slots 2 and 4.
            switch (size) {
                case 0:
                    // Codes 1 and 8 give 370x245, code 4 gives 960x640, and code 128 gives
                    // 320x180, 300x200 and 200x150, so {1, 128} yields four items.
                    for (int type : imageType) {
                        if (type == 1 || type == 8) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                        } else if (type == 4) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("960x640", 960, 640)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("960x640", 960, 640));
                        } else if (type == 128) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("320x180", 320, 180)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("320x180", 320, 180));
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("300x200", 300, 200)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("300x200", 300, 200));
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("200x150", 200, 150)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("200x150", 200, 150));
                        }
                    }
                    break;
                // Codes 4 and 128 share 600x300, and codes 1, 2 and 8 share 1140x640, so {4, 128}
                // yields one item.
                case 1:
                    for (int value : imageType) {
                        switch (value){
                            case 4:
                            case 128:
                                if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("600x300", 600, 300)))
                                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("600x300", 600, 300));
                                break;
                            case 1:
                            case 2:
                            case 8:
                                if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640)))
                                    sizes.add(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640));
                                break;
                        }
                    }
                    break;
                // Code 2 gives 220x220, codes 4 and 128 give 960x640 and 600x300, and code 1 gives
                // 370x245.
                case 2:
                    for (int type : imageType) {
                        if (type == 2) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("220x220", 220, 220)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("220x220", 220, 220));
                        } else if (type == 4 || type == 128) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("960x640", 960, 640)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("960x640", 960, 640));
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("600x300", 600, 300)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("600x300", 600, 300));
                        } else if (type == 1) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                        }
                    }
                    break;
                // Codes 2 and 8 give 1140x640, codes 4 and 128 give 370x245, 640x480 and 640x360,
                // and code 1 gives 370x245 and 1140x640. For {1, 4} the result is 370x245,
                // 1140x640, 640x480, 640x360, with the second 370x245 skipped.
                case 3:
                    for (int type : imageType) {
                        if (type == 2 || type == 8) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640));
                        } else if (type == 4 || type == 128) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("640x480", 640, 480)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("640x480", 640, 480));
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("640x360", 640, 360)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("640x360", 640, 360));
                        } else if (type == 1) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("370x245", 370, 245));
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("1140x640", 1140, 640));
                        }
                    }
                    break;
                // Only codes 1, 4 and 128 add 640x1140; codes 2 and 8 leave the list empty.
                case 4:
                    for (int type : imageType) {
                        if (type == 1 || type == 128 || type == 4) {
                            if (!sizes.contains(new ImageSizeChooseDialog.ImageSizeItem("640x1140", 640, 1140)))
                                sizes.add(new ImageSizeChooseDialog.ImageSizeItem("640x1140", 640, 1140));
                        }
                    }
                    break;
            }
        }
        return sizes;
    }

}
