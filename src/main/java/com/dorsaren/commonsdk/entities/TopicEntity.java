package com.dorsaren.commonsdk.entities;

import java.util.List;
import java.util.Map;

/**
 * The topics of the "me" tab's banner: each a map with position, status, image, url, topicName.
 */
public class TopicEntity {
    private List<Map<String, String>> list;

    public List<Map<String, String>> getList() {
        return list;
    }
}
