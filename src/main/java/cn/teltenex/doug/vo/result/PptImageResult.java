package cn.teltenex.doug.vo.result;

import cn.teltenex.doug.vo.ApiResult;
import cn.teltenex.doug.vo.PptImage;

import java.io.Serializable;

/**
 * 兜兜顶部广告图结果类
 *
 */
public class PptImageResult extends ApiResult implements Serializable {

    /**
     * This class declares no serialVersionUID, so one is computed from its structure.
     */
    private PptImage data;

    /**
     * @return the data
     */
    public PptImage getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(PptImage data) {
        this.data = data;
    }
}
