/*
 * Callback that receives the HomeConfigModel.HomeConfigInfo of a tapped home item.
 */
package meta.uemapp.gfy.adapter;

import meta.uemapp.gfy.model.HomeConfigModel;

public interface OnHomeItemClickedListener {
    void onClick(HomeConfigModel.HomeConfigInfo configInfo);
}
