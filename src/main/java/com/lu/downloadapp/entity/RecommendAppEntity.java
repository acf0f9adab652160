package com.lu.downloadapp.entity;

import com.lu.ringbannermulw.entities.TabRecommendAppEntity;

/**
 * 推荐应用列表中的一项：与铃声页推荐应用同样的字段
 */
public class RecommendAppEntity extends TabRecommendAppEntity {
}
