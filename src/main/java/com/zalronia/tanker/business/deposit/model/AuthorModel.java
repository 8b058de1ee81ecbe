/*
 * Empty model type for the author dialog, adding nothing to BaseModel.
 */
package com.zalronia.tanker.business.deposit.model;

import com.zalronia.tanker.base.BaseModel;

public class AuthorModel extends BaseModel {
}
