package cn.teltenex.doug.model;

import cn.teltenex.doug.bean.ProductItem;

/**
 * 产品列表的一行
 */
public class ProductIdentity extends ProductItem {
}
