-- Rows loaded into a fresh database for a run by hand.
INSERT INTO ctx_business_unit (business_unit_id, business_unit_name, brand_id, geo_code) VALUES ('1001', 'Main Street', 'NORS', 'US-NY');
INSERT INTO ctx_business_date (business_unit_id, business_date) VALUES ('1001', '20261216');
-- Currencies: cash rounds to the nearest 0.05 or 1.00; NULL rounding amount: no cash rounding.
INSERT INTO ctx_currency (currency_code, rounding_amount) VALUES ('CAD', 0.05);
INSERT INTO ctx_currency (currency_code, rounding_amount) VALUES ('SEK', 1.00);
INSERT INTO ctx_currency (currency_code, rounding_amount) VALUES ('USD', NULL);
