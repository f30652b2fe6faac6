package com.dorsaren.commonsdk.gen;

/**
 * 首页运动卡片实体类: the status tab keeps a list of these for its workout card, which it fills
 * from BleWorkOutEntity rows instead, so the class holds nothing yet.
 */
public class MainSportEntity {
}
