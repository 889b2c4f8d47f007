package com.draralia.teacher.china.model;

public class InviteTeacher {
}
