package creative;

import com.baidu.feed.creative.bean.FeedMaterialStrBean;

/**
 * A feed creative preview view that shows one material.
 */
public interface CreativeView {

    void setData(FeedMaterialStrBean data);
}
