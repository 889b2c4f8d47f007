/*
 * Empty event; ActivityPhotoFragment also reloads page 1 on receiving it.
 */
package com.draralia.teacher.china.module.newmoment.event;

public class DeleteAlbumEvent {
}
