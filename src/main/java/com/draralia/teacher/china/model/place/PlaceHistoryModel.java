package com.draralia.teacher.china.model.place;

import com.draralia.teacher.china.model.office_car.CarHistoryModel;

/**
 * The user's room applications, read by Gson: the same fields as the car applications.
 */
public class PlaceHistoryModel extends CarHistoryModel {
}
