/*
 * Empty model type for the deposit screen, adding nothing to BaseModel.
 */
package com.zalronia.tanker.business.deposit.model;

import com.zalronia.tanker.base.BaseModel;

public class DepositModel extends BaseModel {
}
