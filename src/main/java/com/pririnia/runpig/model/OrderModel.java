/*
 * Order record nesting the rental details (RentCarResult), the car type (CarTypeModel) and its
 * photos; status is an int beside a separate text statusName, and totalMoney is a boxed Double
 * that is null when absent.
 */
package com.pririnia.runpig.model;

import java.util.List;

public class OrderModel {
    /**
     * 订单编号
     */
    public String orderno;

    /**
     * 订单状态
     */
    public int status;

    /**
     * 订单状态
     */
    public String statusName;

    /**
     * 订单金额
     */
    public Double totalMoney;

    /**
     * 还车日期
     */
    public String finish_time;

    /**
     * 确认用车时间
     */
    public String affirm_time;

    /**
     * 网点信息
     */
    public RentCarResult info;

    /**
     * 车型信息
     */
    public CarTypeModel carInfo;

    /**
     * 车图片信息
     */
    public List<CarDetailImgModel> carImages;
}
