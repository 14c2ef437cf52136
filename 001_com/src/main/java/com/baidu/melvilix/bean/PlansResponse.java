package com.baidu.melvilix.bean;

/**
 * The search-ads plan list of the account as the cached plan service returns it; the same date and
 * plan list as PlanReportResponse, which ParseResponse.parsePlansResponse already fills.
 */
public class PlansResponse extends PlanReportResponse {
}
