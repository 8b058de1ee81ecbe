/*
 * Empty model that only supplies AuthorPresenter with a BaseModel instance.
 */
package com.zalronia.tanker.business.author.model;

import com.zalronia.tanker.base.BaseModel;

public class AuthorModel extends BaseModel {
}
