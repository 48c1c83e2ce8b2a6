package com.elraro.entity;

/**
 * A sign-in machine record of a baby's calendar: the same fields as a card swipe record, told apart
 * by its class (CalendarView checks it first).
 */
public class SignInRecord extends CardRecord {
}
