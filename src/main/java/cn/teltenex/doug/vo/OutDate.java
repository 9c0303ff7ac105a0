/*
 * Serializable type that holds no data beyond its serialVersionUID.
 */
package cn.teltenex.doug.vo;

import java.io.Serializable;

/**
 * 出发日期（OutDateResult 的数据，无人读取其字段）
 */
public class OutDate implements Serializable {

	private static final long serialVersionUID = 1L;
}
