/*
 * Holds four string fields, with accessors from Lombok's @Data.
 */
package com.velvara.velvara.object;

import lombok.Data;

@Data
public class StampUser {

    private String _id;
    private String createdAt;
    private String velvaraId;
    private String updatedAt;
}
